/*
 * Holds a parent profile with linked children: api_version/message/status, then data, then
 * Parents. Parents has contact and address fields plus a children list. UserInfo declares the same
 * field set under separate types.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentChildren {

    public String api_version;

    public String message;


    /**
     * Here status is a String, so success checks compare text rather than a boolean.
     */
    public String status;

    public data data;

    public class data implements Serializable{

        public Parents Parents;

        public class Parents implements Serializable{

            public String address;

            public String alternate_contact_no;

            /**
             * This list is null when the key is absent and empty when the JSON gives []. Callers
             * must handle both cases before indexing.
             */
            public ArrayList<children> children;

            public String city;

            public String full_name;

            public String pincode;

            public String id;

            public String created;

            public String email;

            public String updated;

            public String verified;

            public String mobile_no;

            public String country;

            public String user_id;

            public String state;

            /**
             * Every child field is a String, including ids and date_of_birth, so numeric or date
             * use needs parsing. Being a non-static inner class, children needs a Parents instance
             * to construct.
             */
            public class children implements Serializable{

                public String date_of_join;

                public String gender;

                public String last_name;

                public String blood_group;

                public String board;

                public String division;

                public String guardian_id;

                public String division_id;

                public String first_name;

                public String id;

                public String created;

                public String updated;

                public String middle_name;

                public String standard;

                public String standard_id;

                public String academic_year;

                public String board_id;

                public String date_of_birth;

                public String user_id;

                public String academic_year_id;

            }
        }
    }
}
