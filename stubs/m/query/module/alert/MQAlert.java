// Stand-in for the m.query library, written for this project: the alert button callback.
package m.query.module.alert;

public class MQAlert {
    public interface MQOnClickListener {
        void onClick();
    }
}
