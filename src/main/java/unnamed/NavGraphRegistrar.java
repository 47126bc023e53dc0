/*
 * Fills a navigation GraphBuilder with the app's destinations when invoked: welcome, main,
 * settings, advanced_settings, about, traffic_rules/{mode} and tv_report. Each is added through
 * RouteRegistry.addDestination with a composable lambda built from the stored titleRes, mode,
 * navState and showBackButton. main also gets two arguments and one deep link per uri in
 * DeepLinkDefaults.uris, while traffic_rules gets a mode argument. invoke returns cv2.a once every
 * destination is added.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.ArrayList;
import java.util.List;

public final class NavGraphRegistrar implements ActionCallback {
    public final int titleRes;
    public final int mode;
    public final NavControllerState navState;
    public final boolean showBackButton;

    public NavGraphRegistrar(int titleRes, int i, NavControllerState navState, boolean showBackButton) {
        this.titleRes = titleRes;
        this.mode = i;
        this.navState = navState;
        this.showBackButton = showBackButton;
    }

    @Override
    public final Object invoke(Object value) {
        GraphBuilder builder = (GraphBuilder) value;
        // getClass throws NullPointerException when no builder is passed, before any destination
        // is added.
        builder.getClass();
        int i = this.titleRes;
        int i2 = this.mode;
        NavControllerState navController = this.navState;
        boolean showBackButton = this.showBackButton;
        // Each destination's lambda gets its own fixed integer key, and the keys added here are
        // all distinct.
        RouteRegistry.addDestination(builder, "welcome", null, null, ComposableLambdaKt.composableLambdaInstance(-1498961595, true, new NavHostContentLambda(i, i2, navController, showBackButton)), 254);
        BuilderHolder tokenHolder = new BuilderHolder(14);
        List deepLinks = DeepLinkDefaults.uris;
        ArgumentBuilder tokenArgument = (ArgumentBuilder) tokenHolder.value;
        ArgType defaultType = ArgTypes.defaultType;
        // Each argument is given ArgTypes.defaultType, so the null fallback below also resolves to
        // defaultType.
        tokenArgument.type = defaultType;
        tokenArgument.nullable = true;
        tokenArgument.optional = true;
        ArgType tokenType = tokenArgument.type == null ? defaultType : tokenArgument.type;
        NamedArgument tokenArg = new NamedArgument("token", new ArgumentSpec(tokenType, tokenArgument.nullable, tokenArgument.optional));
        BuilderHolder referralHolder = new BuilderHolder(14);
        ArgumentBuilder referralArgument = (ArgumentBuilder) referralHolder.value;
        referralArgument.type = defaultType;
        referralArgument.nullable = true;
        referralArgument.optional = true;
        ArgType referralType = referralArgument.type == null ? defaultType : referralArgument.type;
        List arguments = Lists.of(new NamedArgument[]{tokenArg, new NamedArgument("referral_code", new ArgumentSpec(referralType, referralArgument.nullable, referralArgument.optional))});

        Iterable uris = deepLinks;
        ArrayList deepLinkList = new ArrayList(Sizes.sizeOrDefault(uris, 10));
        for (Object item : uris) {
            String uri = (String) item;
            // A null uri reports an error through Errors.fail. If that call returns, invoke
            // returns null and the remaining destinations are not added.
            if (uri == null) {
                Errors.fail("The NavDeepLink must have an uri, action, and/or mimeType.");
                return null;
            }
            deepLinkList.add(new DeepLink(uri));
        }
        // The token and referral_code placeholders are filled from the arguments of the same
        // names. Both may be absent, since both arguments are set optional and nullable.
        RouteRegistry.addDestination(builder, "main?token={token}&referral_code={referral_code}", arguments, deepLinkList, ComposableLambdaKt.composableLambdaInstance(-1247150418, true, new NavHostContentLambda(i, i2, showBackButton, navController, 0)), 248);
        RouteRegistry.addDestination(builder, "settings", null, null, ComposableLambdaKt.composableLambdaInstance(863540941, true, new NavHostContentLambda(i, i2, showBackButton, navController, 1)), 254);
        RouteRegistry.addDestination(builder, "advanced_settings", null, null, ComposableLambdaKt.composableLambdaInstance(-1320734996, true, new AppNavHostContent(i, i2, navController, 0)), 254);
        RouteRegistry.addDestination(builder, "about", null, null, ComposableLambdaKt.composableLambdaInstance(789956363, true, new AppNavHostContent(i, i2, navController, 1)), 254);
        BuilderHolder modeHolder = new BuilderHolder(14);
        ArgumentBuilder modeArgument = (ArgumentBuilder) modeHolder.value;
        modeArgument.type = defaultType;
        ArgType modeType = modeArgument.type == null ? defaultType : modeArgument.type;
        // Only the type is set for mode, so its nullable and optional flags keep whatever
        // BuilderHolder(14) starts them with. The {mode} placeholder must match the argument name.
        RouteRegistry.addDestination(builder, "traffic_rules/{mode}", Lists.ofSingle(new NamedArgument("mode", new ArgumentSpec(modeType, modeArgument.nullable, modeArgument.optional))), null, ComposableLambdaKt.composableLambdaInstance(-1394319574, true, new AppNavHostContent(i, i2, navController, 2)), 252);
        RouteRegistry.addDestination(builder, "tv_report", null, null, ComposableLambdaKt.composableLambdaInstance(716371785, true, new AppNavHostContent(i, i2, navController, 3)), 254);
        return cv2.a;
    }
}
