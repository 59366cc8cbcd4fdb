/*
 * Holds a parent profile with children: api_version/message/status, then data, then Parents with
 * contact and address fields and a children list. Its fields match ParentChildren one for one, but
 * its nested classes are distinct types. An instance of one therefore cannot be stored in the
 * other's fields without copying.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo {

    public String api_version;

    public String message;

    public data data;

    public String status;

    public class data implements Serializable{

        public Parents Parents;

        public class Parents implements Serializable{

            public String address;

            public String alternate_contact_no;

            /**
             * This list is null when the key is absent and empty for [], so both cases need
             * handling before indexing.
             */
            public ArrayList<children> children;

            public String city;

            public String pincode;

            public String id;

            public String created;

            public String email;

            public String updated;

            public String verified;

            public String mobile_no;

            public String state;

            public String full_name;

            public String country;

            public String user_id;

            /**
             * As a non-static inner class, children needs a Parents instance to construct, as in
             * parents.new children().
             */
            public class children implements Serializable {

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
