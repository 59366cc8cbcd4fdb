/*
 * Holds a diary list: api_version/status, then data, whose Diary list has entries with subject,
 * diary type and colour, due and completed dates, and name parts. Every entry field is a String,
 * including the dates and is_completed, so any date or flag logic must parse them first.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class Diary_pojo {

    public String api_version;

    public data data;

    public String status;

    public class data implements Serializable {

        public ArrayList<Diary> Diary;

        public class Diary implements Serializable {

            public String additional_info;

            public String division;

            public String modified;

            public String is_completed;

            public String standard;

            public String diary_type_color;

            public String title;

            public String diary_type;

            public String first_name;

            public String due_date;

            public String completed_date;

            public String created;

            public String id;

            public String status;

            public String last_name;

            public String middle_name;

            public String subject;
        }
    }
}
