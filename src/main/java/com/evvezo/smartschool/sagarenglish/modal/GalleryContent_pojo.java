/*
 * Holds one album's contents: api_version/status, then data, then Gallery_album_details. That type
 * has the album id and name and an image_videos list of media items.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryContent_pojo {

    public String api_version;

    public data data;

    public String status;

    public class data implements Serializable{

        public Gallery_album_details Gallery_album_details;

        public class Gallery_album_details implements Serializable{
            public ArrayList<image_videos> image_videos;

            public String id;

            public String album_name;

            public class image_videos implements Serializable{

                /**
                 * media_type is free text, and no set of allowed values is fixed here.
                 */
                public String media_type;

                public String id;

                public String media_url;
            }
        }
    }
}
