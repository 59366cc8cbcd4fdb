/*
 * Holds a notice list: api_version/status, then data, whose Notices list has entries with title,
 * description, image_url and a created stamp, all Strings.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class Notices_pojo {

    public String api_version;

    public data data;

    public String status;

    public class data implements Serializable{

        public ArrayList<Notices> Notices;

        public class Notices implements Serializable{

            public String image_url;

            public String description;

            public String id;

            public String created;

            public String title;

        }
    }
}
