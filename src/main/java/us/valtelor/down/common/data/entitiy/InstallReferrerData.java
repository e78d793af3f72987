/*
 * Pairs the utm_source and utm_content values parsed from the install referrer; UserRepository
 * puts empty strings where a value is absent.
 */
package us.valtelor.down.common.data.entitiy;

public class InstallReferrerData {
    private String source;
    private String content;

    public InstallReferrerData(String source, String content) {
        this.source = source;
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }
}
