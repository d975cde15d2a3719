import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class BuildProbeTest { @Test public void t() { assertEquals("家校通", RuntimeEnvironment.getApplication().getString(RuntimeEnvironment.getApplication().getResources().getIdentifier("app_name","string","com.quameza.android.jxt.parent"))); } }
