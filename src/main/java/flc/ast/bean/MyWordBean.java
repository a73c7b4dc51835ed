package flc.ast.bean;

/**
 * A file offered for text import: name, path, date and size text, and whether it is chosen.
 */
public class MyWordBean {
    public String name;
    public String path;
    public String desc;
    public boolean selected;

    public MyWordBean(String name, String path, String desc, boolean selected) {
        this.name = name;
        this.path = path;
        this.desc = desc;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
