// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes;

import java.io.Serializable;

/** A date as it crosses the server; a year of -1 marks an open end. */
public class DateCorba implements Serializable
{
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public int sec;

    public DateCorba( int year, int month, int day, int hour, int min, int sec )
    {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.sec = sec;
    }
}
