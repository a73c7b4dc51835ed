package flc.ast.bean;

/**
 * A video recorded with the camera prompter, as stored in "TELE_RECORD".
 */
public class MyTeleRecordBean {
    public String id;
    public String img;
    public String length;
    public String content;
    public String path;

    public MyTeleRecordBean(String id, String img, String length, String content, String path) {
        this.id = id;
        this.img = img;
        this.length = length;
        this.content = content;
        this.path = path;
    }

    public String getId() {
        return id;
    }
}
