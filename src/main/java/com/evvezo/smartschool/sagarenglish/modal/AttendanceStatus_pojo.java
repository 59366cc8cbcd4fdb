/*
 * Holds a parent record together with each child's attendance: api_version/message/status, then
 * Data, then Parents. Parents.childrenAttendance has one entry per child, with profile fields and
 * an AttedanceReport of today's status and running totals. Nested types are non-static inner
 * classes, so building one in code needs an enclosing instance, as in outer.new Parents().
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendanceStatus_pojo {

    public String api_version;

    public String message;

    public Data data;

    public String status;

    public class Data {

        /**
         * The field and its type share the name Parents. Java keeps these names apart, so this
         * compiles, and data.Parents reads the field.
         */
        public Parents Parents;

        public class Parents {

            public String country;

            public String address;

            public String alternate_contact_no;

            /**
             * This list is null when the key is absent and empty when the JSON gives [], so loops
             * must handle both.
             */
            public ArrayList<ChildrenAttendance> childrenAttendance;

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

            public String user_id;

            /**
             * ChildrenAttendance repeats every child profile field of the children classes in
             * ParentChildren and UserInfo and adds roll_no, photo and AttedanceReport. It is a
             * distinct type, so values move between these classes only by copying fields.
             */
            public class ChildrenAttendance implements Serializable {

                public String date_of_join;

                public String gender;

                public String last_name;

                public String blood_group;

                public AttedanceReport AttedanceReport;

                public String board;

                public String division;

                public String guardian_id;

                public String division_id;

                public String roll_no;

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

                public String photo;

                public String academic_year_id;

                public class AttedanceReport implements Serializable {

                    /**
                     * These totals are boxed Integers and isHoliday is a boxed Boolean. Each is
                     * null when missing and throws on auto-unboxing.
                     */
                    public Integer absentdays_tilldate;

                    public Boolean isHoliday;

                    public String remark;

                    public String todayAttedanceStatus;

                    public String dateofattendance;

                    public Integer presentdays_tilldayte;

                    public Integer totalworkingdays_tilldate;
                }
            }
        }
    }
}
