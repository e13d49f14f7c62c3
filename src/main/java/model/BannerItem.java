package model;

/**
 * One page of the home banner: its picture, caption, link and link type.
 */
public class BannerItem {
    public String image;
    public String link;
    public String title;
    public String type;
}
