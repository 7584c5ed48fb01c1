// Stand-in for the Bytedance conversion SDK's tracker (a vendor AAR, not served; the code names
// it by its shrunk name): only the switch app/attribution/BytedanceAttribution turns, which keeps nothing.
package a8;

public class a_2 {
    public void m(boolean enabled) {
    }
}
