package unnamed;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Where a face check came from: 1000 pay, 1001 bind card, 1003 bullet, 1004 wrong-password verify. */
@IntDef({-1, 1000, 1001, 1003, 1004})
@Retention(RetentionPolicy.SOURCE)
public @interface SourceIntDef {
}
