/*
 * Reflection checks for service interfaces and their generic types. validateServiceInterface
 * accepts only an interface that extends nothing, getParameterUpperBound reads one type argument,
 * and hasUnresolvableType walks a type recursively to find anything not known at runtime. All
 * three signal bad input by throwing IllegalArgumentException.
 */
package com.jalvirex.android.rxandmvplib;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * 接口声明的反射校验
 */
public final class Utils {

    private Utils() {
    }

    public static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // An interface with any superinterface is refused, so every method must be declared
        // directly on the given interface.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    /** 第 index 个泛型实参；通配符取其上界 */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        // For Map<String, Integer>, index 1 gives Integer, and index 2 throws with the range [0,2)
        // in its message.
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            // For List<? extends Number> this returns Number; an unbounded ? reports Object as its
            // upper bound.
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /** 是否含有类型变量或通配符 */
    public static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            for (Type typeArgument : ((ParameterizedType) type).getActualTypeArguments()) {
                // The search recurses, so Map<String, List<T>> counts as unresolvable because T is
                // found two levels down.
                if (hasUnresolvableType(typeArgument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof TypeVariable || type instanceof WildcardType) {
            return true;
        }
        // Any other Type implementation, or a null type, is rejected with the type's class name.
        String className = type == null ? "null" : type.getClass().getName();
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <"
                + type + "> is of type " + className);
    }
}
