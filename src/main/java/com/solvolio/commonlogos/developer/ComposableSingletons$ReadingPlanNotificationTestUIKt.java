/*
 * Holds three shared composable lambdas that draw text labels: "Cancel" and "Set" in button
 * styles, called within a RowScope, and "Seconds from now" in the input-placeholder style, with no
 * scope. Each lambda is built once in a static field and returned by its own getter, so repeated
 * calls return the same instance. The integer passed to composableLambdaInstance is the same one
 * used as the trace event key inside each body.
 */
package com.solvolio.commonlogos.developer;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.solvolio.commonlogos.ui.compose.TypographyKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$ReadingPlanNotificationTestUIKt {
    public static final ComposableSingletons$ReadingPlanNotificationTestUIKt INSTANCE = new ComposableSingletons$ReadingPlanNotificationTestUIKt();

    /**
     * Draws "Cancel" with the generic-button typography.
     */
    private static Function3<RowScope, Composer, Integer, Unit> _lambda$_963776054 = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-963776054, false, new Function3<RowScope, Composer, Integer, Unit>() {
        public final void invoke(RowScope rowScope, Composer composer, int i) {
            // The mask 17 tests bits 0 and 4 of i. The body is skipped only when those bits read
            // exactly 16 and the composer allows it, so i = 16 may skip, while i = 17 or i = 0
            // runs.
            if (composer.shouldExecute((i & 17) != 16, i & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-963776054, i, -1, "com.solvolio.commonlogos.developer.ComposableSingletons$ReadingPlanNotificationTestUIKt.lambda$-963776054.<anonymous> (ReadingPlanNotificationTestUI.kt:72)");
                }
                TextKt.Text_Nvy7gAk("Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyKt.getAppTypography(composer, 0).getGenericButton(), composer, 6, 0, 131070);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return;
                }
                return;
            }
            // Reached only on a skip, where the group's earlier content is kept.
            composer.skipToGroupEnd();
        }

        @Override
        public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
            invoke(rowScope, composer, num.intValue());
            return Unit.INSTANCE;
        }
    });

    /**
     * Draws "Set" with the filled-primary button typography, using the same skip and trace pattern
     * as the Cancel lambda.
     */
    private static Function3<RowScope, Composer, Integer, Unit> _lambda$_909948041 = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-909948041, false, new Function3<RowScope, Composer, Integer, Unit>() {
        public final void invoke(RowScope rowScope, Composer composer, int i) {
            if (composer.shouldExecute((i & 17) != 16, i & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-909948041, i, -1, "com.solvolio.commonlogos.developer.ComposableSingletons$ReadingPlanNotificationTestUIKt.lambda$-909948041.<anonymous> (ReadingPlanNotificationTestUI.kt:79)");
                }
                TextKt.Text_Nvy7gAk("Set", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyKt.getAppTypography(composer, 0).getFilledButtonPrimary(), composer, 6, 0, 131070);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return;
                }
                return;
            }
            composer.skipToGroupEnd();
        }

        @Override
        public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
            // Unboxes num, so a null throws NullPointerException; the result is always
            // Unit.INSTANCE.
            invoke(rowScope, composer, num.intValue());
            return Unit.INSTANCE;
        }
    });

    /**
     * Unlike the other two, this lambda takes no RowScope, so its skip test masks with 3 and skips
     * only when the low two bits equal 2: i = 6 may skip, while i = 5 runs.
     */
    private static Function2<Composer, Integer, Unit> lambda$1565799665 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1565799665, false, new Function2<Composer, Integer, Unit>() {
        public final void invoke(Composer composer, int i) {
            if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                // Trace start and end are each guarded by isTraceInProgress, so no events are
                // emitted when tracing is off.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1565799665, i, -1, "com.solvolio.commonlogos.developer.ComposableSingletons$ReadingPlanNotificationTestUIKt.lambda$1565799665.<anonymous> (ReadingPlanNotificationTestUI.kt:58)");
                }
                TextKt.Text_Nvy7gAk("Seconds from now", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyKt.getAppTypography(composer, 0).getInputPlaceholder(), composer, 6, 0, 131070);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return;
                }
                return;
            }
            composer.skipToGroupEnd();
        }

        @Override
        public Unit invoke(Composer composer, Integer num) {
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }
    });

    /**
     * The getters appear in a different order from the fields, and each one returns its static
     * field unchanged.
     */
    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_909948041$CommonLogos_release() {
        return _lambda$_909948041;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1565799665$CommonLogos_release() {
        return lambda$1565799665;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_963776054$CommonLogos_release() {
        return _lambda$_963776054;
    }
}
