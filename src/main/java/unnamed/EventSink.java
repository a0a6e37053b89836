/*
 * Callback base class whose five methods all do nothing, so a subclass overrides only the int,
 * string or code events it handles.
 */
package unnamed;

// Empty default implementations.
public class EventSink {

    public void onIntValue(int value){

    }

    public void onStringValue(String value){

    }

    public void onIntCode(int value){

    }

    public void onStringEvent(String value){

    }

    public void onCodeEvent(int code){

    }
}
