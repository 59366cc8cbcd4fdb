/*
 * Holds a facilities list: api_version/status, then data, whose SchoolFacility list gives each
 * facility's id, title, description and image. SchoolFacility itself is not Serializable.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolFacilities_pojo {

    public String api_version;

    public data data;

    public String status;

    public class data implements Serializable{

        public ArrayList<SchoolFacility> SchoolFacility;

        public class SchoolFacility{

            public String description;

            public String image;

            public String id;

            public String title;
        }
    }
}
