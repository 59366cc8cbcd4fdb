/*
 * Holds an events list: api_version/status, then data, whose Event list has entries with title,
 * description, location, image_url, map_url and start and end dates, all kept as Strings.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class Events_pojo {

    public String api_version;

    public data data;

    public String status;

    public class data implements Serializable{

        public ArrayList<Event> Event;

        public class Event implements Serializable{

            public String description;

            public String end_date;

            public String id;

            public String image_url;

            public String location;

            public String title;

            public String map_url;

            public String start_date;

        }
    }
}
