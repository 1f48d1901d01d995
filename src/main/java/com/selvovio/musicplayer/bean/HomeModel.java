package com.selvovio.musicplayer.bean;

import java.io.Serializable;

/** One row of the online home page. */
public class HomeModel implements Serializable {

    public static class HomeModelItem implements Serializable {
        public String name;
    }
}
