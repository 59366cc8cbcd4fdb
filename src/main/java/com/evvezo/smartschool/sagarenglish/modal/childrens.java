/*
 * Wraps a bare children list whose element type repeats the child profile fields of ParentChildren
 * and UserInfo. It is declared here as a separate inner class.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class childrens {


    /**
     * This list is null, not empty, when the key is absent. Each element is a non-static inner
     * instance tied to a childrens object.
     */
    public ArrayList<children> children;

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
