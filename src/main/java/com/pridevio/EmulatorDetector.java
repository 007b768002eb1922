/*
 * Decides whether the app runs on an emulator by running heuristic probes in turn. The probes
 * check system properties read by reflection, Build fields, how many of four common sensors exist,
 * the text of /proc/cpuinfo, and known QEMU paths. isEmulator stops at the first probe that hits
 * and caches the verdict in a static Boolean until resetCache clears it. collectReport instead
 * runs every probe, adds a light-sensor check the fast path lacks, and records each result. Each
 * probe catches and logs its own exceptions, and most return false on failure, but hasEmulatorCpu
 * and hasNoLightSensor count missing data as a hit.
 */
package com.pridevio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import com.pridevio.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * 模拟器检测工具类
 */
public class EmulatorDetector {
    
    /**
     * Null until the first isEmulator call; afterwards it holds the verdict, so later calls skip
     * every probe.
     */
    public static Boolean cachedResult;
    
    /**
     * 检测结果类
     */
    public static class EmulatorReport {
        /**
         * Filled only by collectReport; isEmulator never builds a report.
         */
        public boolean isEmulator = false;
        public boolean systemPropertiesDetected = false;
        public boolean buildInfoDetected = false;
        /**
         * Holds the sensor-count probe (hasFewSensors), while sensorsDetected holds the
         * light-sensor probe, so the two sensor fields come from different checks.
         */
        public boolean hardwareDetected = false;
        public boolean cpuDetected = false;
        public boolean suspiciousFilesDetected = false;
        public boolean sensorsDetected = false;
        
        /**
         * Multi-line text for logs; each flag prints as true or false.
         */
        public String describe() {
            return "Emulator Detection Report:\n" +
                   "Result: " + (isEmulator ? "EMULATOR" : "REAL DEVICE") + "\n" +
                   "System Properties: " + systemPropertiesDetected + "\n" +
                   "Build Info: " + buildInfoDetected + "\n" +
                   "Hardware Features: " + hardwareDetected + "\n" +
                   "CPU Info: " + cpuDetected + "\n" +
                   "Suspicious Files: " + suspiciousFilesDetected + "\n" +
                   "Sensors: " + sensorsDetected + "\n";
        }
    }
    
    /**
     * 检测是否为模拟器
     * @param context 应用上下文
     * @return true为模拟器，false为真机
     */
    public static boolean isEmulator(Context context) {
        // 使用缓存结果，避免重复检测
        if (cachedResult != null) {
            return cachedResult;
        }
        
        // A false verdict is cached too, so later calls return it without probing until resetCache
        // is called.
        cachedResult = detectEmulator(context);
        LogUtil.d("Emulator detection result: " + cachedResult);
        return cachedResult;
    }
    
    /**
     * 使用应用上下文检测是否为模拟器
     * @return true为模拟器，false为真机
     */
    public static boolean isEmulatorInApp() {
        // Uses the context held by DeviceUtil instead of one supplied by the caller.
        return isEmulator(DeviceUtil.getContext());
    }
    
    /**
     * 执行模拟器检测
     */
    public static boolean detectEmulator(Context context) {
        // The first probe that hits returns true, so later probes never run, including the process
        // spawn in hasEmulatorCpu.
        try {
            // 方法1: 检查系统属性特征
            if (hasEmulatorSystemProperties()) {
                LogUtil.d("Detected emulator via system properties");
                return true;
            }
            
            // 方法2: 检查设备特征
            if (hasEmulatorBuildInfo()) {
                LogUtil.d("Detected emulator via build info");
                return true;
            }
            
            // 方法3: 检查硬件特征
            if (hasFewSensors(context)) {
                LogUtil.d("Detected emulator via hardware features");
                return true;
            }
            
            // 方法4: 检查CPU信息
            if (hasEmulatorCpu()) {
                LogUtil.d("Detected emulator via CPU info");
                return true;
            }
            
            // 方法5: 检查特定文件
            if (hasSuspiciousFiles()) {
                LogUtil.d("Detected emulator via suspicious files");
                return true;
            }
            
            return false;
        } catch (Exception e) {
            LogUtil.e("Error during emulator detection", e);
            // An unexpected exception yields false, which treats the device as real.
            return false;
        }
    }
    
    /**
     * 检查系统属性中是否包含模拟器特征
     * @return true表示检测到模拟器特征
     */
    public static boolean hasEmulatorSystemProperties() {
        try {
            // Each key gets its own rule in isEmulatorProperty; a key missing from its switch
            // would always give false.
            final String[] propertiesToCheck = {
                "ro.hardware",           // 硬件名称
                "ro.kernel.qemu",        // QEMU标志
                "ro.product.model",      // 产品型号
                "gsm.version.baseband",  // 基带版本
                "ro.product.device",     // 产品设备
                "ro.product.brand",      // 产品品牌
                "ro.build.product"       // 产品构建
            };
            
            for (String property : propertiesToCheck) {
                String value = getSystemProperty(property);
                if (isEmulatorProperty(property, value)) {
                    LogUtil.d("Emulator property detected: " + property + "=" + value);
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.e("Error checking system properties", e);
        }
        return false;
    }
    
    /**
     * 检查属性值是否指示为模拟器
     * @param property 属性名称
     * @param value 属性值
     * @return true表示为模拟器属性
     */
    public static boolean isEmulatorProperty(String property, String value) {
        // getSystemProperty returns "" on failure, and a Wi-Fi-only device has no baseband, so an
        // empty value is no hit.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        
        // Lower-casing first makes every match case-insensitive, so "Goldfish" matches "goldfish".
        String lowercaseValue = value.toLowerCase();
        switch (property) {
            case "ro.hardware":
                return lowercaseValue.contains("goldfish") || 
                       lowercaseValue.contains("ranchu") || 
                       lowercaseValue.contains("vbox") || 
                       lowercaseValue.contains("ttvm");
            case "ro.kernel.qemu":
                // Exact match only: "1" hits, while "0" or any other value does not.
                return "1".equals(lowercaseValue);
            case "ro.product.model":
                // "sdk" must match the whole value, but "emulator" and "google_sdk" may appear
                // anywhere. So "sdk_gphone" is no hit by this rule, while "my_emulator" is.
                return "sdk".equals(lowercaseValue) || 
                       lowercaseValue.contains("emulator") || 
                       lowercaseValue.contains("google_sdk");
            case "ro.product.device":
            case "ro.product.brand":
            case "ro.build.product":
                // Substring test, so a value such as "generic_x86" hits.
                return lowercaseValue.contains("generic") || 
                       lowercaseValue.contains("emulator") || 
                       lowercaseValue.contains("genymotion");
            default:
                return false;
        }
    }
    
    /**
     * 使用反射获取系统属性
     * @param key 属性键
     * @return 属性值，如果获取失败返回空字符串
     */
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            // android.os.SystemProperties is a hidden platform class reached by reflection. If
            // finding the class or method, or invoking it, fails, the error is logged and the
            // empty default is returned.
            Class<?> propertyClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propertyClass.getMethod("get", String.class);
            Object result = getMethod.invoke(null, key);
            value = (result != null) ? result.toString() : "";
        } catch (Exception e) {
            LogUtil.e("Error getting system property: " + key, e);
        }
        return value;
    }
    
    /**
     * 检查设备构建信息是否indicate模拟器
     * @return true表示构建信息indicate模拟器
     */
    public static boolean hasEmulatorBuildInfo() {
        try {
            // Each field is lower-cased once, so the tests below ignore case. An exception from
            // any field, for example a null, is caught and yields false.
            String fingerprint = Build.FINGERPRINT.toLowerCase();
            String model = Build.MODEL.toLowerCase();
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String brand = Build.BRAND.toLowerCase();
            String device = Build.DEVICE.toLowerCase();
            String product = Build.PRODUCT.toLowerCase();
            
            // Here model hits if it contains "sdk" anywhere, which is wider than the
            // ro.product.model rule. Brand and device must both contain "generic" for that pair to
            // count.
            return fingerprint.contains("generic") ||
                   fingerprint.contains("vbox") ||
                   fingerprint.contains("test-keys") ||
                   fingerprint.contains("emulator") ||
                   model.contains("google_sdk") ||
                   model.contains("emulator") ||
                   model.contains("android sdk built for x86") ||
                   model.contains("sdk") ||
                   manufacturer.contains("genymotion") ||
                   manufacturer.contains("netease") ||
                   (brand.contains("generic") && device.contains("generic")) ||
                   "google_sdk".equals(product) ||
                   "sdk".equals(product);
        } catch (Exception e) {
            LogUtil.e("Error checking build info", e);
        }
        return false;
    }
    
    /**
     * 检查硬件特征（传感器等）
     * @param context 应用上下文
     * @return true表示硬件特征很少
     */
    public static boolean hasFewSensors(Context context) {
        try {
            // With no SensorManager the count is skipped and false is returned, whereas
            // hasNoLightSensor treats that case as a hit.
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                int[] sensorTypes = {
                    Sensor.TYPE_ACCELEROMETER,
                    Sensor.TYPE_GYROSCOPE,
                    Sensor.TYPE_MAGNETIC_FIELD,
                    Sensor.TYPE_PROXIMITY
                };
                
                // Counts how many of the four types have a default sensor. Only an accelerometer
                // gives 1 and returns true; an accelerometer plus proximity gives 2 and returns
                // false.
                int availableSensors = 0;
                for (int sensorType : sensorTypes) {
                    Sensor sensor = sensorManager.getDefaultSensor(sensorType);
                    if (sensor != null) {
                        availableSensors++;
                    }
                }
                
                // 如果只有很少的传感器，可能是模拟器
                if (availableSensors < 2) {
                    LogUtil.d("Too few sensors detected: " + availableSensors);
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.e("Error checking hardware features", e);
        }
        return false;
    }
    
    /**
     * 检查CPU信息是否indicate模拟器
     * @return true表示CPU信息indicate模拟器
     */
    public static boolean hasEmulatorCpu() {
        try {
            String cpuInfo = readCpuInfo();
            // Empty text, which readCpuInfo also returns when the read fails, counts as an
            // emulator. An exception in the checks below counts as a real device.
            if (TextUtils.isEmpty(cpuInfo)) {
                // 无法读取CPU信息，可能indicate模拟器
                return true;
            }
            
            String lowercaseCpu = cpuInfo.toLowerCase();
            // Any of these substrings anywhere in the file hits, for example an "Intel" model name
            // or the word "virtual" in any field.
            return lowercaseCpu.contains("intel") || 
                   lowercaseCpu.contains("amd") || 
                   lowercaseCpu.contains("x86") || 
                   lowercaseCpu.contains("i386") || 
                   lowercaseCpu.contains("i686") || 
                   lowercaseCpu.contains("qemu") || 
                   lowercaseCpu.contains("virtual");
        } catch (Exception e) {
            LogUtil.e("Error checking CPU info", e);
        }
        return false;
    }
    
    /**
     * 读取CPU信息
     * @return CPU信息字符串
     */
    public static String readCpuInfo() {
        StringBuilder result = new StringBuilder();
        Process process = null;
        try {
            // The output is read to the end before waitFor, so the child never stalls on a full
            // pipe while this thread waits.
            ProcessBuilder processBuilder = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");
            process = processBuilder.start();
            
            // 使用资源自动管理确保Stream正确关闭
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line is kept with a newline, so the whole file is searched, not just
                    // the first processor block.
                    result.append(line).append("\n");
                }
            }
            
            // The exit status is ignored; whatever was read is returned.
            process.waitFor();
        } catch (Exception e) {
            LogUtil.e("Error reading CPU info", e);
            // Returning an empty string here makes hasEmulatorCpu report an emulator; the finally
            // block still destroys the process.
            return "";
        } finally {
            // destroy also closes the child's stdin and stderr
            if (process != null) {
                process.destroy();
            }
        }
        return result.toString().toLowerCase();
    }
    
    /**
     * 检查是否存在可疑文件
     * @return true表示存在可疑文件
     */
    public static boolean hasSuspiciousFiles() {
        try {
            String[] suspiciousFiles = {
                "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace",
                "/system/bin/qemu-props",
                "/dev/socket/qemud",
                "/dev/qemu_pipe",
                "/proc/tty/drivers",
                "/proc/cpuinfo"
            };
            
            // A path counts only when it exists and its own text contains "qemu" or "goldfish"; an
            // existing path without either word does not count.
            for (String filePath : suspiciousFiles) {
                File file = new File(filePath);
                if (file.exists()) {
                    // 检查文件路径是否包含可疑特征
                    if (filePath.contains("qemu") || filePath.contains("goldfish")) {
                        LogUtil.d("Suspicious file found: " + filePath);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("Error checking suspicious files", e);
        }
        return false;
    }
    
    /**
     * 获取详细的模拟器检测报告
     * @param context 应用上下文
     * @return 详细的检测报告
     */
    public static EmulatorReport collectReport(Context context) {
        // Unlike detectEmulator, every probe runs whatever earlier probes found, and nothing is
        // cached, so each call spawns the cat process again.
        EmulatorReport report = new EmulatorReport();
        
        report.systemPropertiesDetected = hasEmulatorSystemProperties();
        report.buildInfoDetected = hasEmulatorBuildInfo();
        report.hardwareDetected = hasFewSensors(context);
        report.cpuDetected = hasEmulatorCpu();
        report.suspiciousFilesDetected = hasSuspiciousFiles();
        // The light-sensor probe appears only here, so the report can disagree with isEmulator.
        // With nothing else hitting, a device that has an accelerometer and gyroscope but no light
        // sensor is reported as an emulator here and as real by isEmulator.
        report.sensorsDetected = hasNoLightSensor(context);
        
        report.isEmulator = report.systemPropertiesDetected || 
                           report.buildInfoDetected || 
                           report.hardwareDetected || 
                           report.cpuDetected || 
                           report.suspiciousFilesDetected || 
                           report.sensorsDetected;
        
        return report;
    }
    
    /**
     * 检查是否有传感器（真机通常有）
     * @param context 应用上下文
     * @return true表示没有光线传感器或无法获取传感器服务
     */
    public static boolean hasNoLightSensor(Context context) {
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // A missing sensor service counts as an emulator sign here, the opposite of
            // hasFewSensors.
            if (sensorManager == null) {
                return true;
            }
            // 检查光线传感器
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            return lightSensor == null;
        } catch (Exception e) {
            LogUtil.e("Error checking sensors", e);
        }
        return false;
    }
    
    /**
     * 重置检测缓存
     */
    public static void resetCache() {
        // The next isEmulator call runs the probes again.
        cachedResult = null;
    }
}
