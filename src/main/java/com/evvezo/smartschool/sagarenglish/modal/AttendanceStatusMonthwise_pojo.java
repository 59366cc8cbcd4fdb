/*
 * Holds one month's attendance for a student as a chain of nested types:
 * api_version/message/status, then data, then monthlyattendancereport. That innermost type holds
 * the day totals and a datewisereport list of per-date entries.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendanceStatusMonthwise_pojo {
    public String api_version;

    public String message;

    public data data;

    public String status;

    public class data {

        public monthlyattendancereport monthlyattendancereport;

        public class monthlyattendancereport {

            public String year;

            /**
             * Counts are boxed Integers and isHoliday is a boxed Boolean, so each is null when
             * absent. Unboxing a null one throws NullPointerException.
             */
            public Integer presentdays;

            public String month;

            public Integer totalworkingdays;

            public ArrayList<datewisereport> datewisereport;

            public String studentId;

            public Integer absentdays;

            public class datewisereport implements Serializable {

                public String remark;

                public String date;

                public String status;

                public String standard_id;

                public Boolean isHoliday;


            }
        }
    }
}
