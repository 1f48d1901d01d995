/*
 * Data holder for one home screen section, with its title, description, image URL, song count and
 * list of items.
 */
package app.model;

import com.selvovio.musicplayer.bean.HomeModel;

import java.util.ArrayList;

/**
 * 首页section
 * */
public class HomeSection {
    public String title;
    public String description;
    public String imageUrl;
    public int songCount;
    public ArrayList<HomeModel.HomeModelItem> items;
}
