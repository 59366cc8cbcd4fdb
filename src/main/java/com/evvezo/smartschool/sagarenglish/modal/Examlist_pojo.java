/*
 * Holds an exam list: api_version/message/status, then data, whose Exams list has one entry per
 * exam. Each entry carries ids, name and short_name, start and end dates, marking system, status
 * and publication flags.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class Examlist_pojo {

    public String api_version;

    public data data;

    public String message;

    public String status;

    public class data implements Serializable{

        public ArrayList<Exams> Exams;

        public class Exams implements Serializable{

            public String end_date;

            public String exam_type_id;

            public String id;

            /**
             * The publication flags are Strings, not booleans, so checks must compare their text.
             */
            public String is_date_published;

            public String marking_system;

            public String is_result_published;

            public String created;

            public String name;

            public String short_name;

            public String standard_id;

            public String start_date;

            public String updated;

            public String user_id;

            public String status;

            public String division_id;
        }
    }
}
