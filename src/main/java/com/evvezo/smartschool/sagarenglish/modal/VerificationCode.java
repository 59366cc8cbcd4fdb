/*
 * Holds a verification result whose data carries a Parents record. That record has the same
 * contact and address fields as UserInfo's Parents, without the children list. Every field is a
 * String, verified included, so it is checked as text rather than as a boolean.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;

public class VerificationCode {

    public String api_version;

    public String message;

    public data data;

    public String status;

    public class data implements Serializable{

        public Parents Parents;

        public class Parents implements Serializable{

            public String country;

            public String address;

            public String alternate_contact_no;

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


        }
    }
}
