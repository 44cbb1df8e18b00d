/*
 * Helpers for generic types built on java.lang.reflect. getRawType reduces any Type to a Class,
 * and getSupertype finds how a supertype is parameterised when seen from a given type.
 * getSupertype first uses getGenericSupertype to walk the interface and superclass hierarchy to
 * the declared supertype. resolve then replaces class type variables in that result with the
 * actual arguments of the context type. All members are static and keep no state.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.net;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * 泛型类型工具
 */
public final class Types {

    private Types() {
    }

    /**
     * Type variables become Object and wildcards become their first upper bound, so ? extends
     * Number gives Number.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // An empty array of the component's raw class supplies the array Class, so
            // List<String>[] becomes List[].
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <"
                + type + "> is of type " + (type == null ? "null" : type.getClass().getName()));
    }

    /** rawType 作为 supertype 时对应的泛型类型，例如 HashMap<String,String> 的 Map 超类型 */
    public static Type getSupertype(Type context, Class<?> contextRawType, Class<?> supertype) {
        // Throws, with no message, when contextRawType is not a subtype of supertype.
        if (!supertype.isAssignableFrom(contextRawType)) {
            throw new IllegalArgumentException();
        }
        return resolve(context, contextRawType, getGenericSupertype(context, contextRawType, supertype));
    }

    private static Type resolve(Type context, Class<?> contextRawType, Type toResolve) {
        // Only variables declared by a class are resolved, and a method's type variables come back
        // unchanged.
        if (toResolve instanceof TypeVariable
                && ((TypeVariable<?>) toResolve).getGenericDeclaration() instanceof Class) {
            TypeVariable<?> variable = (TypeVariable<?>) toResolve;
            Class<?> declaredBy = (Class<?>) variable.getGenericDeclaration();
            // Finds the parameterised form of the declaring class as seen from the context, then
            // takes the argument at the variable's position. Example: resolving Map's V from
            // HashMap<String,Integer> first finds Map<K,V> as HashMap declares it, giving
            // HashMap's V. A second pass then takes index 1 of the context and gives Integer.
            Type owner = getGenericSupertype(context, contextRawType, declaredBy);
            TypeVariable<?>[] params = declaredBy.getTypeParameters();
            // If owner is raw and not parameterised, the loop never runs and the variable is
            // returned unresolved.
            for (int i = 0; owner instanceof ParameterizedType && i < params.length; i++) {
                if (params[i].equals(variable)) {
                    Type resolved = ((ParameterizedType) owner).getActualTypeArguments()[i];
                    // The resolving continues while the argument is some other variable, and it
                    // stops when an argument is the variable itself so that it can't loop forever.
                    return resolved == toResolve ? resolved : resolve(context, contextRawType, resolved);
                }
            }
            return toResolve;
        }
        if (toResolve instanceof ParameterizedType) {
            final ParameterizedType original = (ParameterizedType) toResolve;
            // Arguments are resolved into a copy, and the new ParameterizedType hands out clones,
            // so neither side can change the other's array.
            final Type[] args = original.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(context, contextRawType, args[i]);
            }
            return new ParameterizedType() {
                @Override
                public Type[] getActualTypeArguments() {
                    return args.clone();
                }

                @Override
                public Type getRawType() {
                    return original.getRawType();
                }

                @Override
                public Type getOwnerType() {
                    return original.getOwnerType();
                }
            };
        }
        // Classes, wildcards and generic arrays pass through untouched.
        return toResolve;
    }

    private static Type getGenericSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
        if (toResolve == rawType) {
            return context;
        }
        // Interfaces are searched in declaration order, pairing each getInterfaces entry with its
        // getGenericInterfaces entry. The first interface that leads to toResolve is followed
        // recursively.
        if (toResolve.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            Type[] generic = rawType.getGenericInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i] == toResolve) {
                    return generic[i];
                } else if (toResolve.isAssignableFrom(interfaces[i])) {
                    return getGenericSupertype(generic[i], interfaces[i], toResolve);
                }
            }
        }
        if (!rawType.isInterface()) {
            // Next the superclass chain is climbed, and each step checks for a direct hit before
            // checking whether the target lies further above.
            while (rawType != Object.class && rawType.getSuperclass() != null) {
                Class<?> rawSupertype = rawType.getSuperclass();
                if (rawSupertype == toResolve) {
                    return rawType.getGenericSuperclass();
                } else if (toResolve.isAssignableFrom(rawSupertype)) {
                    return getGenericSupertype(rawType.getGenericSuperclass(), rawSupertype, toResolve);
                }
                rawType = rawSupertype;
            }
        }
        // When no path is found the raw target class is returned, and resolve leaves it as it is.
        return toResolve;
    }
}
