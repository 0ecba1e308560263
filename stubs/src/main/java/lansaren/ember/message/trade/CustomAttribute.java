// Stand-in for the trade API class of the same name: a key and value that a message carries beside
// its fields.
package lansaren.ember.message.trade;

public final class CustomAttribute {

    private final int key;
    private final CharSequence value;

    public CustomAttribute(int key, CharSequence value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public CharSequence getValue() {
        return value;
    }

}
