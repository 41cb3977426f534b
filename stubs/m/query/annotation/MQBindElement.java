// Stand-in for the m.query library, written for this project: marks a field that a generated binder fills.
package m.query.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface MQBindElement {
    int value();
}
