package flc.ast.bean;

/**
 * One ranking page of the movie banner: its title, subtitle and tag URL.
 */
public class MyBannerBean {
    public String title;
    public String subtitle;
    public String url;

    public MyBannerBean(String title, String subtitle, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }
}
