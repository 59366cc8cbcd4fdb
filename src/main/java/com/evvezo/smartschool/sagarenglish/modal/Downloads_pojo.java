/*
 * Holds a downloads list: api_version/status, then data, whose Downloads list has entries with
 * title, description, file_url and an updated stamp, all Strings.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class Downloads_pojo {

    public String api_version;

    public data data;

    public String status;

    public class data implements Serializable{

        public ArrayList<Downloads> Downloads;

        public class Downloads implements Serializable{

            public String file_url;

            public String description;

            public String id;

            public String title;

            public String updated;

        }
    }
}
