package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import router.RouteCallback;
import router.core.LineCenter;
import router.core.RouteLine;

@RunWith(RobolectricTestRunner.class)
public class RouteBusFactoryTest {

    public static class TargetActivity extends Activity {
    }

    /** A page whose fields the router fills. */
    static class Page {
        @RouteParam(name = "isFront")
        boolean front;
        @RouteParam(name = "quality")
        int quality = -1;
        @RouteParam
        String tip;
        @RouteParam(name = "absent")
        String absent = "kept";
    }

    private final java.util.Map<String, RouteLine> kept = new java.util.HashMap<>();

    @Before
    public void setUp() {
        kept.putAll(LineCenter.lines);
        LineCenter.lines.clear();
        RouteLine line = new RouteLine("core", "takeIDCard", "jump", TargetActivity.class, RouteLine.TYPE_ACTIVITY);
        LineCenter.lines.put(line.key(), line);
    }

    @org.junit.After
    public void restoreTheBootsRoutes() {
        LineCenter.lines.clear();
        LineCenter.lines.putAll(kept);
    }

    @Test
    public void linkStartsTheRoutedActivityWithExtrasAndFillsRouteParams() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBus bus = RouteBusFactory.parse("app://jump/core/takeIDCard/jump?quality=80&tip=hello")
                .putBoolean("isFront", true);
        bus.requestCode = 16;

        assertTrue(bus.navigate(from));

        org.robolectric.shadows.ShadowActivity.IntentForResult result = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(16, result.requestCode);
        Intent started = result.intent;
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        Page page = new Page();
        RouteBusFactory.injectParams(page, started.getExtras());
        assertTrue(page.front);
        assertEquals(80, page.quality);
        assertEquals("hello", page.tip);
        assertEquals("kept", page.absent);
    }

    @Test
    public void unknownRouteAndMissingContextReportFailure() {
        List<Integer> codes = new ArrayList<>();
        RouteCallback callback = new RouteCallback() {
            @Override
            public void onSuccess(RouteBus routeBus) {
                codes.add(0);
            }

            @Override
            public void onFail(RouteBus routeBus, int errCode) {
                codes.add(errCode);
            }
        };
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBus unknown = RouteBusFactory.fromUrl("app://jump/core/nothing/jump");
        unknown.callback = callback;
        assertFalse(unknown.navigate(from));
        assertNull(shadowOf(from).getNextStartedActivity());

        RouteBusFactory.setAppContext(null);
        RouteBus noContext = RouteBusFactory.create("core/takeIDCard/jump");
        noContext.callback = callback;
        assertFalse(noContext.navigate((android.content.Context) null));

        assertEquals(List.of(RouteBus.ERR_NOT_FOUND, RouteBus.ERR_NO_CONTEXT), codes);
    }

    @Test
    public void webLinkOpensTheWebRouteWithTheLink() {
        RouteBus bus = RouteBusFactory.fromUrl("https://m.example/page?a=1");
        assertEquals("core/web/jump", bus.tradeLine + "/" + bus.pageType + "/" + bus.action);
        assertEquals("https://m.example/page?a=1", bus.extras.getString("url"));
    }
}
