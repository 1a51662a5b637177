/*
 * Supplies Gson builders whose exclusion strategy decides, field by field, what is written and
 * read. createGsonBuilder picks one of the two shared builders in GsonBuilders by PickerConfig's
 * enabled flag. Both builders use FieldExclusionStrategy, and its rules run in order: a
 * Persistable annotation keeps a field, a Savable annotation drops it, and strings plus boxed or
 * primitive int, long, float, double and boolean are kept. Any other type is kept only if walking
 * up its class chain through ralsavex packages ends at Object.
 */
package app.media3;

import app.bundle.serial.Persistable;
import app.bundle.serial.Savable;
import app.picker.PickerConfig;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * GSON 工具类
 */
public class GsonHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static class FieldExclusionStrategy implements ExclusionStrategy {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The reversal argument is neither stored nor read, so apart from patches keepStrategy and
         * dropStrategy make the same decisions.
         */
        public FieldExclusionStrategy(final boolean reversal) {
        }

        @Override
        public boolean shouldSkipField(final FieldAttributes f) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{f}, this, changeQuickRedirect, false, 14259,
                    new Class[]{FieldAttributes.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            // Persistable is checked before Savable, so a field carrying both annotations is kept.
            final boolean persistSpecified = f.getAnnotation(Persistable.class) != null;
            if (persistSpecified)
                return false;

            final boolean ignoreSpecified = f.getAnnotation(Savable.class) != null;
            if (ignoreSpecified)
                return true;

            // Types missing from the basic list, such as char, short or byte, fall through to the
            // search below; a primitive's getPackage() is null and it is not Object, so such a
            // field ends up skipped.
            Type declaredType = f.getDeclaredType();
            boolean basicType = declaredType != null && (declaredType == String.class
                    || declaredType == Integer.class || declaredType == int.class
                    || declaredType == Long.class || declaredType == long.class
                    || declaredType == Float.class || declaredType == float.class
                    || declaredType == Double.class || declaredType == double.class
                    || declaredType == Boolean.class || declaredType == boolean.class);
            if (basicType) {
                return false;
            }

            boolean containsInList;
            PatchProxyResult listResult = PatchProxy.proxy(new Object[]{declaredType}, this, changeQuickRedirect, false,
                    14262, new Class[]{Type.class}, boolean.class);
            if (listResult.isSupported) {
                containsInList = (Boolean) listResult.result;
            } else {
                containsInList = false;
                if (declaredType != null) {
                    Type[] typeArguments;
                    if (declaredType instanceof ParameterizedType) {
                        typeArguments = ((ParameterizedType) declaredType).getActualTypeArguments();
                    } else {
                        // A non-generic type is checked as a one-element array, so a plain Foo
                        // field follows the same walk as a List<Foo> field.
                        typeArguments = new Type[]{declaredType};
                    }
                    // 沿 ralsavex 包内类的父类向上查找，到达 Object 即认为可保留
                    search:
                    for (Type typeArgument : typeArguments) {
                        Type type = typeArgument;
                        // A type outside the package that is not Object itself means the field is
                        // skipped, so a List<String> field is left out, as is a wildcard or type
                        // variable.
                        while (type != null) {
                            Class<?> typeClass = type instanceof Class ? (Class<?>) type : null;
                            // getPackage() can be null for primitives and arrays, which then count
                            // as outside the package; the match is a substring test, so any
                            // package name containing ralsavex qualifies.
                            if (typeClass != null && typeClass.getPackage() != null && typeClass.getPackage().getName().contains("ralsavex")) {
                                // An interface's superclass is null, so its walk leaves the while
                                // loop without a decision and the next type argument is tried; if
                                // no argument decides, containsInList stays false and the field is
                                // skipped.
                                type = typeClass.getSuperclass();
                                continue;
                            }
                            if (type == Object.class) {
                                containsInList = true;
                            }
                            // The labelled break ends all argument checks, so the first argument
                            // whose chain leaves the package decides for the whole field: Map<Foo,
                            // String>, with Foo in ralsavex extending Object, is kept, even though
                            // String alone would be skipped.
                            break search;
                        }
                    }
                }
            }
            if (containsInList) {
                return false;
            }
            return true;
        }

        @Override
        public boolean shouldSkipClass(final Class<?> c) {
            // Whole classes are never excluded here, and this method has no patch hook; only the
            // per-field rules above filter anything.
            return false;
        }
    }

    /**
     * 根据配置选择 Gson 构造器
     */
    public static GsonBuilder createGsonBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14258, new Class[0],
                GsonBuilder.class);
        if (result.isSupported) {
            return (GsonBuilder) result.result;
        }
        // The returned builder is a shared static instance, and GsonBuilder configuration calls
        // mutate it in place, so anything a caller registers on it stays for every later caller.
        return PickerConfig.getInstance().enabled ? GsonBuilders.keepBuilder : GsonBuilders.dropBuilder;
    }

    public static class GsonBuilders {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final FieldExclusionStrategy keepStrategy = new FieldExclusionStrategy(true);
        public static final FieldExclusionStrategy dropStrategy = new FieldExclusionStrategy(false);
        /**
         * Each builder registers the same strategy for both directions, so a field left out of
         * written JSON is also left unset when reading.
         */
        public static final GsonBuilder keepBuilder = new GsonBuilder()
                .addSerializationExclusionStrategy(keepStrategy)
                .addDeserializationExclusionStrategy(keepStrategy);
        public static final GsonBuilder dropBuilder = new GsonBuilder()
                .addSerializationExclusionStrategy(dropStrategy)
                .addDeserializationExclusionStrategy(dropStrategy);
    }
}
