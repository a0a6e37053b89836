/*
 * Checks how an AdSlot, a LocationProvider, a TTCustomController and an AdConfig come out as
 * ValueSets read back by integer key. Each test passes one object to a static bh method and reads
 * the returned set; the assertions fix which key holds which value and when that value is read.
 * The stub classes return fixed values, except for the fields that a test changes after packing to
 * see whether entries are read live.
 */
package com.bytedance.sdk.openadsdk.pz.bh.pz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdConfig;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTCustomController;

import org.junit.Test;

public class PackTest {

    /**
     * Fixed coordinates go in and come out unchanged, which is why the tests compare the doubles
     * with a delta of 0.
     */
    static class Location implements LocationProvider {
        public double getLatitude() { return 31.2; }
        public double getLongitude() { return 121.5; }
    }

    /**
     * Permission and provider are plain fields, so a test can change them after packing and see
     * whether the packed set asks the controller again.
     */
    static class Controller extends TTCustomController {
        boolean canUseLocation;
        LocationProvider location;
        @Override public boolean isCanUseLocation() { return canUseLocation; }
        @Override public LocationProvider getTTLocation() { return location; }
        @Override public String getAndroidId() { return "android-id"; }
    }

    /**
     * Every getter returns a fixed value except controller and ageGroup, which the tests set.
     */
    static class Config implements AdConfig {
        TTCustomController controller;
        int ageGroup;
        public String getAppId() { return "5001121"; }
        public String getAppName() { return "shorts"; }
        public boolean isPaid() { return false; }
        public String getKeywords() { return null; }
        public String getData() { return null; }
        public int getTitleBarTheme() { return 1; }
        public boolean isAllowShowNotify() { return true; }
        public boolean isDebug() { return true; }
        public int[] getDirectDownloadNetworkType() { return new int[] {4}; }
        public boolean isUseTextureView() { return false; }
        public boolean isSupportMultiProcess() { return false; }
        public TTCustomController getCustomController() { return controller; }
        public int getPluginUpdateConfig() { return 2; }
        public int getAgeGroup() { return ageGroup; }
        public int getThemeStatus() { return 0; }
    }

    @Test
    public void slotIsPackedUnderTheRunOfKeys() {
        AdSlot slot = new AdSlot.Builder().setCodeId("102345").setOrientation(1)
                .setImageAcceptedSize(1080, 1920).setAdLoadType(TTAdLoadType.LOAD).build();

        // The builder sets only the code id, orientation, image size and load type, yet key 260025
        // must still hold 0. Key 260015 is read as a long and the others as boxed objects.
        ValueSet values = h.bh(slot);

        assertEquals("102345", values.objectValue(260004, String.class));
        assertEquals(Integer.valueOf(1080), values.objectValue(260006, Integer.class));
        assertEquals(Integer.valueOf(1), values.objectValue(260012, Integer.class));
        assertEquals(1, values.longValue(260015));
        assertEquals(TTAdLoadType.LOAD, values.objectValue(260023, TTAdLoadType.class));
        assertEquals(Integer.valueOf(0), values.objectValue(260025, Integer.class));
    }

    @Test
    public void locationIsPackedAsLatitudeAndLongitude() {
        ValueSet values = pz.bh(new Location());

        assertEquals(31.2, values.objectValue(262001, Double.class), 0);
        assertEquals(121.5, values.objectValue(262002, Double.class), 0);
    }

    @Test
    public void controllerIsAskedOnlyWhenAnEntryIsRead() {
        Controller controller = new Controller();
        // The set is built while location is still disallowed and missing. The later reads can see
        // true and the location only if each entry asks the controller when it is read.
        ValueSet values = zv.bh(controller);

        // Before location is allowed and given, the nested location entry reads as null.
        assertNull(values.objectValue(262102, ValueSet.class));
        controller.canUseLocation = true;
        controller.location = new Location();

        assertEquals(Boolean.TRUE, values.objectValue(262101, Boolean.class));
        // The location entry is itself a ValueSet with the same keys as in the location test, so
        // 31.2 comes back under 262001 one level down.
        assertEquals(31.2, values.objectValue(262102, ValueSet.class).objectValue(262001, Double.class), 0);
        assertEquals("android-id", values.objectValue(262112, String.class));
    }

    @Test
    public void configCarriesItsControllerAndLazyValues() {
        Config config = new Config();
        config.controller = new Controller();
        ValueSet values = bh.bh(config);
        // This is set after packing, so an entry built from ageGroup can show 1 only if it is read
        // when asked for.
        config.ageGroup = 1;

        assertEquals("5001121", values.objectValue(261001, String.class));
        assertEquals(Boolean.TRUE, values.objectValue(261008, Boolean.class));
        // The controller is packed as a nested set under 261012, with the same keys as in the
        // controller test, so its android id reads from 262112.
        assertEquals("android-id", values.objectValue(261012, ValueSet.class).objectValue(262112, String.class));
        assertEquals(Integer.valueOf(1), values.objectValue(261014, Integer.class));
    }

    @Test
    public void configWithoutControllerPacksNoControllerSet() {
        ValueSet values = bh.bh(new Config());

        // With no controller the nested entry is null, not an empty set.
        assertNull(values.objectValue(261012, ValueSet.class));
    }

    @Test
    public void nothingToPackGivesNoSet() {
        // Each bh method returns null for a null input, not an empty set.
        assertNull(h.bh(null));
        assertNull(pz.bh(null));
        assertNull(zv.bh(null));
        assertNull(bh.bh(null));
    }
}
