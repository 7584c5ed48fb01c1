// Stand-in for the Bytedance conversion SDK's tracker (a vendor AAR, not served; the code names
// it by its shrunk name): only the switch app/attribution/BytedanceAttribution turns.
package a8;

public class a_2 {
    private boolean enabled;

    public void m(boolean enabled) {
        this.enabled = enabled;
    }
}
