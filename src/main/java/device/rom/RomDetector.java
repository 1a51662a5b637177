/*
 * Identifies the ROM family of the running device and records the Build brand, model, manufacturer
 * and a composed OS string on the matching RomBrand constant. getBrand keeps the answer with
 * double-checked locking on a volatile field, so one detection normally serves the whole process.
 * detectBrand first walks a chain of marker properties read by reflection on
 * android.os.SystemProperties.get. If reflection cannot be set up or no marker matches, it walks a
 * second chain over values parsed from the getprop shell command, which execCommand runs and
 * getProp caches per instance in systemProps. The constants are shared singletons, so each
 * detection overwrites their fields.
 */
package device.rom;

import android.text.TextUtils;

import app.device.ProbeAppDevice;
import app.device.info.BuildInfo;
import app.device.info.EventReporter;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>手机rom品牌检测</p>
 */
public final class RomDetector {

    /**
     * 结果缓存
     */
    public static volatile RomBrand cachedBrand = null;

    /**
     * The first null check skips the lock once a value exists. The second check, inside the lock,
     * stops two threads that both saw null from detecting twice, and volatile makes the stored
     * constant visible to other threads. If detectBrand throws, the cache stays null and a later
     * call retries.
     */
    public static RomBrand getBrand() {
        if (cachedBrand == null) {
            synchronized (RomDetector.class) {
                if (cachedBrand == null) {
                    cachedBrand = detectBrand();
                }
            }
        }
        return cachedBrand;
    }

    /**
     * 读出来的系统属性缓存
     */
    public Map<String, String> systemProps = null;

    /**
     * Tests marker properties in a fixed order and returns the first constant whose test passes,
     * so when several markers are present the earlier branch wins. Every path of the getprop chain
     * assigns a result, so a normal return is never null.
     */
    public static RomBrand detectBrand() {
        // These are local aliases of the enum constants. Writing their fields below changes the
        // shared singletons that every holder of RomBrand sees, not copies.
        final RomBrand UNKNOWN = RomBrand.UNKNOWN;
        final RomBrand DIDO = RomBrand.DIDO;
        final RomBrand Smartisan = RomBrand.SMARTISAN;
        final RomBrand Amigo = RomBrand.AMIGO;
        final RomBrand Tcl = RomBrand.TCL;
        final RomBrand htc = RomBrand.HTC;
        final RomBrand nubia = RomBrand.NUBIA;
        final RomBrand Vibe = RomBrand.VIBE;
        //三星
        final RomBrand Samsung = RomBrand.SAMSUNG;
        final RomBrand Vivo = RomBrand.VIVO;
        final RomBrand Meizu = RomBrand.MEIZU;
        final RomBrand Emui = RomBrand.EMUI;
        final RomBrand Miui = RomBrand.MIUI;
        final RomBrand Oppo = RomBrand.OPPO;

        // A new instance per call gives this detection its own systemProps cache, which starts
        // empty.
        RomDetector romHelper = new RomDetector();
        Class<?> clzSystemPro = null;
        Method getMethod = null;

        try {
            // Class.forName, getDeclaredMethod and setAccessible can each throw. The catch resets
            // both references, so the reflection chain runs only with a usable Method.
            clzSystemPro = Class.forName("android.os.SystemProperties");
            getMethod = clzSystemPro.getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);

        } catch (Exception ignore) {
            // 任一步失败都不使用反射方式
            clzSystemPro = null;
            getMethod = null;
        }

        ChangeQuickRedirect changeQuickRedirect;
        EventReporter masker;
        BuildInfo buildInfo;
        String brand;
        String model;
        String manufacturer;
        // curName is reassigned inside each branch condition, so once a test passes it already
        // holds the tested property value that the branch embeds in os.
        String curName = null;
        String apiLevel = null;
        String vivoDisplayId = null;
        RomBrand result = null;
        // In the reflection chain, invokeProp turns any invocation failure into null, which
        // TextUtils.isEmpty treats like an absent property, so a failing read just falls through
        // to the next test.
        if (clzSystemPro != null) {
            changeQuickRedirect = ProbeAppDevice.changeQuickRedirect;
            masker = EventReporter.INSTANCE;
            buildInfo = BuildInfo.Companion.getInstance();
            brand = buildInfo.getBrand();
            model = buildInfo.getModel();
            manufacturer = buildInfo.getManufacturer();
            // Example: a version name of V12 produces os MIUI_V12.
            if (!TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.miui.ui.version.name"))) {
                Miui.brand = brand;
                Miui.model = model;
                Miui.manufacturer = manufacturer;
                Miui.os = new StringBuilder().append("MIUI_").append(curName).toString();
                result = Miui;
            } else if (romHelper.hasAnyProp((curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.version.emui")),
                    (apiLevel = romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.hw_emui_api_level")))) {
                // Both properties are read before hasAnyProp runs, since they are its arguments,
                // and the branch is taken when either one is non-empty. Example: version 10.0 with
                // api level 21 gives HUAWEI_10.0_21, and an empty version with level 21 gives
                // HUAWEI__21.
                String os = new StringBuilder().append("HUAWEI_").append(curName).toString();
                if (!TextUtils.isEmpty(apiLevel)) {
                    os = new StringBuilder().append(os).append("_").append(apiLevel).toString();
                }
                Emui.brand = brand;
                Emui.model = model;
                Emui.manufacturer = manufacturer;
                Emui.os = os;
                result = Emui;
            } else if (romHelper.isMeizu((curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.meizu.product.model")))) {
                // isMeizu also passes on a matching Build brand, so this branch can run with the
                // product-model property empty. os is the display id, prefixed with Flyme_ unless
                // it already contains flyme in any case; the || short-circuit keeps toLowerCase
                // away from a null or empty id. Example: id 8.0.1 gives Flyme_8.0.1.
                if (TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.display.id"))
                        || !curName.toLowerCase().contains("flyme")) {
                    curName = new StringBuilder().append("Flyme_").append(curName).toString();
                }
                Meizu.brand = brand;
                Meizu.model = model;
                Meizu.manufacturer = manufacturer;
                Meizu.os = curName;
                result = Meizu;
            } else if ((curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.version.oplusrom")) != null && curName.length() > 0) {
                // Either of two version properties selects this constant with the same COLOROS_
                // prefix; the getprop chain checks only the opporom property.
                Oppo.brand = brand;
                Oppo.model = model;
                Oppo.manufacturer = manufacturer;
                Oppo.os = new StringBuilder().append("COLOROS_").append(curName).toString();
                result = Oppo;
            } else if (!TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.version.opporom"))) {
                Oppo.brand = brand;
                Oppo.model = model;
                Oppo.manufacturer = manufacturer;
                Oppo.os = new StringBuilder().append("COLOROS_").append(curName).toString();
                result = Oppo;
            } else if (!TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.vivo.os.version"))
                    // 两个属性都要读取
                    | !TextUtils.isEmpty(vivoDisplayId = romHelper.invokeProp(clzSystemPro, getMethod, "ro.vivo.os.build.display.id"))) {
                // The non-short-circuit | reads the display-id property even when the version
                // property already matched, because only vivoDisplayId goes into os. Example:
                // display id X gives FUNTOUCH_X, while a match on the version alone appends
                // whatever the display-id read returned.
                Vivo.brand = brand;
                Vivo.model = model;
                Vivo.manufacturer = manufacturer;
                Vivo.os = new StringBuilder().append("FUNTOUCH_").append(vivoDisplayId).toString();
                result = Vivo;
            } else if ("samsung".equalsIgnoreCase(brand)) {
                // This branch is selected by the Build brand, ignoring case, not by a property. os
                // joins fingerprint and rom id, e.g. values f and r give SAMSUNG_f_r.
                curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.fingerprint");
                String curRomId = romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.rom.id");
                Samsung.brand = brand;
                Samsung.model = model;
                Samsung.manufacturer = manufacturer;
                Samsung.os = new StringBuilder().append("SAMSUNG_").append(curName).append("_").append(curRomId).toString();
                result = Samsung;
            } else if (!TextUtils.isEmpty(romHelper.invokeProp(clzSystemPro, getMethod, "ro.lenovo.series"))) {
                // From here on some values come from getProp, which runs getprop once and keeps
                // the parsed map in systemProps for the rest of this detection, even while still
                // in the reflection chain.
                curName = romHelper.getProp("ro.build.version.incremental");
                Vibe.brand = brand;
                Vibe.model = model;
                Vibe.manufacturer = manufacturer;
                Vibe.os = new StringBuilder().append("VIBE_").append(curName).toString();
                result = Vibe;
            } else if (!TextUtils.isEmpty(romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.nubia.rom.name"))) {
                // The marker is tested through reflection, but the code value is read from the
                // getprop map; os is NUBIA_ plus that code.
                curName = romHelper.getProp("ro.build.nubia.rom.code");
                nubia.brand = brand;
                nubia.model = model;
                nubia.manufacturer = manufacturer;
                nubia.os = new StringBuilder().append("NUBIA_").append(curName).toString();
                result = nubia;
            } else if (!TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.aa.romver"))) {
                // os joins the version and the build description, e.g. HTC_v_d. A description
                // missing from the getprop map is appended as the text null.
                String curDispName = romHelper.getProp("ro.build.description");
                htc.brand = brand;
                htc.model = model;
                htc.manufacturer = manufacturer;
                htc.os = new StringBuilder().append("HTC_").append(curName).append("_").append(curDispName).toString();
                result = htc;
            } else if (!TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.lewa.version"))) {
                String curDispName = romHelper.getProp("ro.build.display.id");
                Tcl.brand = brand;
                Tcl.model = model;
                Tcl.manufacturer = manufacturer;
                Tcl.os = new StringBuilder().append("TCL_").append(curName).append("_").append(curDispName).toString();
                result = Tcl;
            } else if (!TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.gn.gnromvernumber"))) {
                String curDispName = romHelper.getProp("ro.build.display.id");
                Amigo.brand = brand;
                Amigo.model = model;
                Amigo.manufacturer = manufacturer;
                Amigo.os = new StringBuilder().append("AMIGO_").append(curName).append("_").append(curDispName).toString();
                result = Amigo;
            } else if (!TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.smartisan.version"))) {
                Smartisan.brand = brand;
                Smartisan.model = model;
                Smartisan.manufacturer = manufacturer;
                Smartisan.os = new StringBuilder().append("SMARTISAN_").append(curName).toString();
                result = Smartisan;
            } else if (!TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.gn.gnromvernumber"))) {
                DIDO.brand = brand;
                DIDO.model = model;
                DIDO.manufacturer = manufacturer;
                DIDO.os = new StringBuilder().append("DIDO_").append(curName).toString();
                result = DIDO;
            } else if (!TextUtils.isEmpty(curName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.fingerprint"))) {
                // This is the last test of the reflection chain: any non-empty fingerprint yields
                // UNKNOWN with os fingerprint_romid. If even the fingerprint is empty, result
                // stays null and the getprop chain below runs.
                String curDispName = romHelper.invokeProp(clzSystemPro, getMethod, "ro.build.rom.id");
                UNKNOWN.brand = brand;
                UNKNOWN.model = model;
                UNKNOWN.manufacturer = manufacturer;
                UNKNOWN.os = new StringBuilder().append(curName).append("_").append(curDispName).toString();
                result = UNKNOWN;
            }
        }
        // The getprop chain runs when reflection could not be set up or none of its tests passed;
        // every value here comes from the parsed output of the getprop command.
        if (result == null) {
            synchronized (romHelper) {
                // Discards any map cached by getProp calls in the reflection chain, so this chain
                // reads a fresh run of getprop. The lock is the same monitor getProp holds while
                // filling the map.
                romHelper.systemProps = null;
            }
            changeQuickRedirect = ProbeAppDevice.changeQuickRedirect;
            masker = EventReporter.INSTANCE;
            buildInfo = BuildInfo.Companion.getInstance();
            brand = buildInfo.getBrand();
            model = buildInfo.getModel();
            manufacturer = buildInfo.getManufacturer();
            // The order differs from the reflection chain. The ro.vivo tests come before the
            // ro.meizu.product.model test, and the oplusrom property is not checked, so a device
            // with several markers can resolve differently depending on which chain ran.
            if (!TextUtils.isEmpty(curName = romHelper.getProp("ro.miui.ui.version.name"))) {
                Miui.brand = brand;
                Miui.model = model;
                Miui.manufacturer = manufacturer;
                Miui.os = new StringBuilder().append("MIUI_").append(curName).toString();
                result = Miui;
            } else if (romHelper.hasAnyProp((curName = romHelper.getProp("ro.build.version.emui")),
                    (apiLevel = romHelper.getProp("ro.build.hw_emui_api_level")))) {
                String os = new StringBuilder().append("HUAWEI_").append(curName).toString();
                if (!TextUtils.isEmpty(apiLevel)) {
                    os = new StringBuilder().append(os).append("_").append(apiLevel).toString();
                }
                Emui.brand = brand;
                Emui.model = model;
                Emui.manufacturer = manufacturer;
                Emui.os = os;
                result = Emui;
            } else if (!TextUtils.isEmpty(curName = romHelper.getProp("ro.build.version.opporom"))) {
                Oppo.brand = brand;
                Oppo.model = model;
                Oppo.manufacturer = manufacturer;
                Oppo.os = new StringBuilder().append("COLOROS_").append(curName).toString();
                result = Oppo;
            } else if (!TextUtils.isEmpty(curName = romHelper.getProp("ro.vivo.os.version"))
                    // 两个属性都要读取
                    | !TextUtils.isEmpty(vivoDisplayId = romHelper.getProp("ro.vivo.os.build.display.id"))) {
                // As in the reflection chain, | forces the display-id read because only
                // vivoDisplayId is embedded in os.
                Vivo.brand = brand;
                Vivo.model = model;
                Vivo.manufacturer = manufacturer;
                Vivo.os = new StringBuilder().append("FUNTOUCH_").append(vivoDisplayId).toString();
                result = Vivo;
            } else if (romHelper.isMeizu((curName = romHelper.getProp("ro.meizu.product.model")))) {
                if (TextUtils.isEmpty(curName = romHelper.getProp("ro.build.display.id")) ||
                        !curName.toLowerCase().contains("flyme")) {
                    curName = new StringBuilder().append("Flyme_").append(curName).toString();
                }
                Meizu.brand = brand;
                Meizu.model = model;
                Meizu.manufacturer = manufacturer;
                Meizu.os = curName;
                result = Meizu;
            } else if ("samsung".equalsIgnoreCase(brand)) {
                curName = romHelper.getProp("ro.build.fingerprint");
                String curRomId = romHelper.getProp("ro.build.rom.id");
                Samsung.brand = brand;
                Samsung.model = model;
                Samsung.manufacturer = manufacturer;
                Samsung.os = new StringBuilder().append("SAMSUNG_").append(curName).append("_").append(curRomId).toString();
                result = Samsung;
            } else if (!TextUtils.isEmpty(romHelper.getProp("ro.lenovo.series"))) {
                curName = romHelper.getProp("ro.build.version.incremental");
                Vibe.brand = brand;
                Vibe.model = model;
                Vibe.manufacturer = manufacturer;
                Vibe.os = new StringBuilder().append("VIBE_").append(curName).toString();
                result = Vibe;
            } else if (!TextUtils.isEmpty(romHelper.getProp("ro.build.nubia.rom.name"))) {
                curName = romHelper.getProp("ro.build.nubia.rom.code");
                nubia.brand = brand;
                nubia.model = model;
                nubia.manufacturer = manufacturer;
                nubia.os = new StringBuilder().append("NUBIA_").append(curName).toString();
                result = nubia;
            } else if (!TextUtils.isEmpty(curName = romHelper.getProp("ro.aa.romver"))) {
                String curDispName = romHelper.getProp("ro.build.description");
                htc.brand = brand;
                htc.model = model;
                htc.manufacturer = manufacturer;
                htc.os = new StringBuilder().append("HTC_").append(curName).append("_").append(curDispName).toString();
                result = htc;
            } else if (!TextUtils.isEmpty(curName = romHelper.getProp("ro.lewa.version"))) {
                String curDispName = romHelper.getProp("ro.build.display.id");
                Tcl.brand = brand;
                Tcl.model = model;
                Tcl.manufacturer = manufacturer;
                Tcl.os = new StringBuilder().append("TCL_").append(curName).append("_").append(curDispName).toString();
                result = Tcl;
            } else if (!TextUtils.isEmpty(curName = romHelper.getProp("ro.gn.gnromvernumber"))) {
                String curDispName = romHelper.getProp("ro.build.display.id");
                Amigo.brand = brand;
                Amigo.model = model;
                Amigo.manufacturer = manufacturer;
                Amigo.os = new StringBuilder().append("AMIGO_").append(curName).append("_").append(curDispName).toString();
                result = Amigo;
            } else if (!TextUtils.isEmpty(curName = romHelper.getProp("ro.smartisan.version"))) {
                Smartisan.brand = brand;
                Smartisan.model = model;
                Smartisan.manufacturer = manufacturer;
                Smartisan.os = new StringBuilder().append("SMARTISAN_").append(curName).toString();
                result = Smartisan;
            } else {
                // The closing else makes every path of this chain assign a constant. For UNKNOWN,
                // a fingerprint or rom id absent from the map is appended as the text null, e.g.
                // fingerprint f with no rom id gives f_null.
                if (TextUtils.isEmpty(curName = romHelper.getProp("ro.gn.gnromvernumber"))) {
                    UNKNOWN.brand = brand;
                    UNKNOWN.model = model;
                    UNKNOWN.manufacturer = manufacturer;
                    UNKNOWN.os = new StringBuilder().append(romHelper.getProp("ro.build.fingerprint")).
                            append("_").append(romHelper.getProp("ro.build.rom.id")).toString();
                    result = UNKNOWN;

                } else {
                    DIDO.brand = brand;
                    DIDO.model = model;
                    DIDO.manufacturer = manufacturer;
                    DIDO.os = new StringBuilder().append("DIDO_").append(curName).toString();
                    result = DIDO;
                }
            }
            // Clears the map after detection so no getprop snapshot stays on the instance.
            synchronized (romHelper) {
                romHelper.systemProps = null;
            }
        }
        return result;
    }

    /**
     * 安静的close
     *
     * @param closeable c
     */
    public final void closeQuietly(Closeable closeable) {
        // Accepts null so finally blocks can pass readers that were never created. An IOException
        // from close is printed and swallowed, never rethrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 执行命令
     *
     * @param cmdarr 命令数组
     * @return 命令执行的结果
     */
    public final ArrayList<String> execCommand(String cmdarr[]) {
        // Gathers standard output lines followed by standard error lines into one list; stdout is
        // read to its end before stderr is opened. On IOException the lines collected so far are
        // returned, or an empty list if the process could not start.
        ArrayList<String> result = new ArrayList<>();
        BufferedReader bufferedReader1 = null;
        BufferedReader bufferedReader2 = null;
        Process process = null;
        try {
            // The array form passes each element as a separate argument instead of tokenizing one
            // string.
            process = Runtime.getRuntime().exec(cmdarr);
            bufferedReader1 = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Each loop ends at end of stream or at the first empty line, since TextUtils.isEmpty
            // is true both for null and for an empty string.
            for (String line; !TextUtils.isEmpty(line = bufferedReader1.readLine()); ) {
                result.add(line);
            }
            bufferedReader2 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            for (String line; !TextUtils.isEmpty(line = bufferedReader2.readLine()); ) {
                result.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, so both readers are closed and the
            // process destroyed before returning.
            closeQuietly(bufferedReader1);
            closeQuietly(bufferedReader2);
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }


    /**
     * 通过 getprop 的方式读取系统属性
     *
     * @param propName 属性名称
     * @return 值
     */
    public final String getProp(String propName) {
        // A null or empty name returns null without running any command.
        if (TextUtils.isEmpty(propName)) {
            return null;
        }
        try {
            Map<String, String> props;
            // The lock covers both the null check and the fill, so concurrent callers on one
            // instance share a single getprop run until systemProps is cleared.
            synchronized (this) {
                if ((props = systemProps) == null) {
                    props = new HashMap<>();
                    final ArrayList<String> ret = execCommand(new String[]{"/system/bin/sh", "-c", "getprop"});
                    if (ret.size() > 0) {
                        // Lines look like [name]: [value]; group 1 is the name and group 2 the
                        // value, which may be empty. Example: the line [ro.a]: [b] stores ro.a
                        // mapped to b. Lines that do not match are skipped, and a repeated name
                        // keeps its last value.
                        Pattern pattern = Pattern.compile("\\[(.+)\\]: \\[(.*)\\]");
                        Matcher matcher = null;
                        for (String line : ret) {
                            if ((matcher = pattern.matcher(line)).find()) {
                                props.put(matcher.group(1), matcher.group(2));
                            }
                        }
                    }
                    // The map is stored even when empty, so a failed or silent getprop run is not
                    // repeated until systemProps is reset.
                    systemProps = props;
                }
            }
            // A name missing from the output gives null, as an error does; a property printed with
            // an empty value gives the empty string.
            if (props.containsKey(propName)) {
                return props.get(propName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过反射执行 SystemPro 的方法
     *
     * @param method 方法对象
     * @param arg    参数
     * @return 执行的结果，出现异常则返回null
     */
    public final String invokeProp(Class<?> clzPro, Method method, String arg) {
        String ret = null;
        try {
            // For a static method such as SystemProperties.get, the receiver passed to invoke is
            // ignored. Any exception, including a failed cast to String, is printed and yields
            // null.
            ret = (String) method.invoke(clzPro, arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public final boolean hasAnyProp(final String first, final String second) {
        // True when at least one argument is non-empty; both null or empty gives false. Example:
        // null and 21 give true.
        return !(TextUtils.isEmpty(first) && TextUtils.isEmpty(second));
    }

    /**
     * 属性有值或品牌为魅族时视为魅族设备
     */
    public final boolean isMeizu(String testStr) {
        ChangeQuickRedirect changeQuickRedirect = ProbeAppDevice.changeQuickRedirect;
        EventReporter masker = EventReporter.INSTANCE;
        final String brand = BuildInfo.Companion.getInstance().getBrand();
        // This is true when testStr is non-empty or the brand equals meizu or the second literal,
        // both compared ignoring case; that second literal counts as a match too. The Build brand
        // is read on every call, whatever testStr holds.
        return !(TextUtils.isEmpty(testStr) && !"meizu".equalsIgnoreCase(brand)
                && !"22c4185e".equalsIgnoreCase(brand));
    }

}
