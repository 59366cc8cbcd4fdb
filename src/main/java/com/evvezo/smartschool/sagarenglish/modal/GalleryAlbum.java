/*
 * Holds a gallery album list: api_version/status, then data, whose Gallery_album list gives each
 * album's id, name and cover image. Gallery_album itself is not Serializable.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryAlbum {

    public String api_version;

    public data data;

    public String status;

    public class data implements Serializable{

        public ArrayList<Gallery_album> Gallery_album;

        public class Gallery_album{

            public String album_name;

            public String cover_image;

            public String id;

        }
    }
}
