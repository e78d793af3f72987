/*
 * Carries one push's title, text, image url, icon url and link, built either from a message's data
 * map or by Gson from the server's pushes list.
 */
package us.valtelor.down.common.data.entitiy;

public class PushData {
    private String title;
    private String text;
    private String image;
    /**
     * Requested by PushRepository.setPushShowEvent, and that request is what counts as a show.
     */
    private String icon;
    private String link;

    public PushData(String title, String text, String image, String icon, String link) {
        this.title = title;
        this.text = text;
        this.image = image;
        this.icon = icon;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
