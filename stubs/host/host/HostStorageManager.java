package host;

import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;

import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

/**
 * The phone's storage service for the tests: Robolectric's, plus the hidden getVolumes as the system answers it,
 * one mounted public volume on the host's temporary directory, so the phone page reads a used and a total size.
 */
@Implements(StorageManager.class)
public class HostStorageManager extends ShadowStorageManager {

    @Implementation
    protected List<VolumeInfo> getVolumes() {
        VolumeInfo volume = new VolumeInfo("public:1", VolumeInfo.TYPE_PUBLIC, null, null);
        volume.state = VolumeInfo.STATE_MOUNTED;
        volume.path = System.getProperty("java.io.tmpdir");
        return Collections.singletonList(volume);
    }
}
