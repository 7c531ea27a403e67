package com.beldabex.frame_ui;

import com.beldabex.translate.AppHarness;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.settings.SettingsPresenter;
import com.beldabex.frame_ui.value.PositionValue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import io.reactivex.disposables.Disposable;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J1: at start the splash screen loads the server's client config and language list; the pay
 * switch in that config decides whether the guide (on) or the main screen (off) comes next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StartupRouteTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() {
        AppHarness.pointAppAtBackend();
    }

    private static void load(SettingsPresenter presenter) {
        AtomicInteger loaded = new AtomicInteger();
        Disposable listener = RxBus.getInstance().observe(PositionValue.class)
                .subscribe(value -> loaded.set(value.position == 0 ? 1 : 2));
        presenter.loadConfigAndLanguages();
        await("config and languages", () -> loaded.get() != 0);
        listener.dispose();
        assertEquals(1, loaded.get());
    }

    @Test
    public void payerConfigRoutesToTheGuideOthersToMain() throws Exception {
        SettingsPresenter presenter = new SettingsPresenter(new AppHarness.RecordingView());

        stub(backend, "stub/config?paySwitch=1");
        load(presenter);
        assertTrue(presenter.isPaySwitchOn());
        List<NativeLanguageBean> above = SessionLocator.getInstance().getAuthSession().getAboveLanguageList();
        assertEquals(2, above.size());

        stub(backend, "stub/config?paySwitch=0");
        load(presenter);
        assertFalse(presenter.isPaySwitchOn());
        presenter.onDestroy();
    }
}
