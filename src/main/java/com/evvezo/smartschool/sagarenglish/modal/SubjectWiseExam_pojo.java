/*
 * Holds exam scores grouped by subject: api_version/message/status, then data, whose Subjects list
 * has one entry per subject. Each subject has an Exams list, and each exam carries its standard,
 * division, type, dates and marking details plus one Subject_Scores object for that subject.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectWiseExam_pojo {

    public String api_version;

    public String message;

    public data data;

    public String status;

    public class data implements Serializable{

        public ArrayList<Subjects> Subjects;

        public class Subjects implements Serializable{

            public ArrayList<Exams> Exams;

            public String subject_id;

            public String subject_name;

            public class Exams implements Serializable{

                /**
                 * Here Subject_Scores is a single object per exam, while ExamResult holds a list
                 * under the same name. The two are separate, unrelated types.
                 */
                public Subject_Scores Subject_Scores;

                public String standard_id;

                public String standard_name;

                public String exam_shortname;

                public String passing_marks;

                public String division_id;

                public String division_name;

                public String exam_name;

                /**
                 * isResultPublished, passing_marks, total_marks and the score fields are all
                 * Strings. They need parsing, or a text comparison, before use.
                 */
                public String isResultPublished;

                public String total_marks;

                public String examType_name;

                public String startdate;

                public String exam_markingSystem;

                public String examType_id;

                public String enddate;

                public String exam_id;

                public class Subject_Scores implements Serializable{

                    public String Subject_name;

                    public String total_marks;

                    public String subject_id;

                    public String grade;

                    public String percentage;

                    public String HigestInClass;

                    public String HighestInDivision;

                    public String obtained_marks;
                }
            }
        }
    }
}
