/*
 * Holds a banner list: api_version/status, then data, whose School_banner list holds plain Strings
 * rather than objects.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeNoticeBanner {

    public String api_version;

    public data data;

    public String status;

    public class data implements Serializable{

        public ArrayList<String> School_banner;
    }
}
