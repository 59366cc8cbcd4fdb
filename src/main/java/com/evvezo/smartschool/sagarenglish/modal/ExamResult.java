/*
 * Holds one exam's result for a student: api_version/message/status, then data, then ExamScores.
 * ExamScores carries the exam, student, standard and division ids, an overall Result of grade,
 * remarks and percentage, and a Subject_Scores list.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamResult {

    public String api_version;

    public String message;

    public data data;

    public String status;

    public class data implements Serializable{

        public ExamScores ExamScores;

        public class ExamScores {

            public Result Result;

            public String exam_id;

            public String student_id;

            public String division_id;

            public String standard_id;

            public String exam_name;

            public ArrayList<Subject_Scores> Subject_Scores;

            public class Result {

                public String grade;

                public String remarks;

                public String percentage;
            }

            public class Subject_Scores{

                public String subject_id;

                /**
                 * Marks and percentage are Strings, so any arithmetic needs parsing first. Nothing
                 * here ties percentage to the marks.
                 */
                public String total_marks;

                public String Subject_name;

                public String obtained_marks;
            }
        }
    }
}
