/*
 * Holds one shared composable lambda that draws the placeholder text "Filter tools..." in the
 * app's input-placeholder style. The lambda is built once in a static field and returned by the
 * getter, so every caller gets the same instance.
 */
package com.solvolio.commonlogos.developer;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.solvolio.commonlogos.ui.compose.TypographyKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$DevelopmentToolsUIKt {
    public static final ComposableSingletons$DevelopmentToolsUIKt INSTANCE = new ComposableSingletons$DevelopmentToolsUIKt();

    private static Function2<Composer, Integer, Unit> _lambda$_1716495020 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1716495020, false, new Function2<Composer, Integer, Unit>() {
        public final void invoke(Composer composer, int i) {
            // The body runs unless the low two bits of i equal 2 and the composer allows skipping:
            // i = 2 passes false and may skip, while i = 3 forces the body to run.
            if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1716495020, i, -1, "com.solvolio.commonlogos.developer.ComposableSingletons$DevelopmentToolsUIKt.lambda$-1716495020.<anonymous> (DevelopmentToolsUI.kt:89)");
                }
                TextKt.Text_Nvy7gAk("Filter tools...", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyKt.getAppTypography(composer, 0).getInputPlaceholder(), composer, 6, 0, 131070);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return;
                }
                return;
            }
            // Reached only on a skip, where the group's earlier output is kept.
            composer.skipToGroupEnd();
        }

        @Override
        public Unit invoke(Composer composer, Integer num) {
            // This boxed overload unwraps the Integer, so a null num throws NullPointerException,
            // and it always returns Unit.INSTANCE.
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }
    });

    public final Function2<Composer, Integer, Unit> getLambda$_1716495020$CommonLogos_release() {
        return _lambda$_1716495020;
    }
}
