/*
 * Abstract base for a named, Serializable logger: subclasses supply every logging and level-check
 * method, while this class holds only the name and, on deserialization, replaces itself with the
 * logger that logging.LoggerFactory returns for that name. Each of the five levels, trace, debug,
 * info, warn and error, has ten abstract print overloads, five plain and five taking a Marker,
 * plus an enabled check with and without a Marker.
 */
package org.slf4j.helpers;

import java.io.Serializable;

import logging.Logger;
import logging.LoggerFactory;

import org.slf4j.Marker;

abstract class NamedLoggerBase implements Logger, Serializable {
    /**
     * Fixed stream identifier, so serialized forms stay readable while this value and the field
     * layout agree; changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7535258609338176893L;
    /**
     * No constructor here sets it; subclasses must assign it, or getName and readResolve see null.
     */
    protected String name;

    public NamedLoggerBase() {
    }

    /**
     * The five message shapes recur at every level: a plain message, a format with one argument, a
     * format with two arguments, a message with a Throwable, and a format with varargs.
     */
    @Override
    public abstract void debug(String msg);

    @Override
    public abstract void debug(String format, Object arg);

    @Override
    public abstract void debug(String format, Object arg1, Object arg2);

    public abstract void debug(String msg, Throwable t);

    @Override
    public abstract void debug(String format, Object... arguments);

    /**
     * The Marker overloads mirror the plain ones one for one, taking the Marker as the first
     * argument.
     */
    public abstract void debug(Marker marker, String msg);

    public abstract void debug(Marker marker, String format, Object arg);

    public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

    public abstract void debug(Marker marker, String msg, Throwable t);

    public abstract void debug(Marker marker, String format, Object... arguments);

    public abstract void error(String msg);

    public abstract void error(String format, Object arg);

    public abstract void error(String format, Object arg1, Object arg2);

    public abstract void error(String msg, Throwable t);

    public abstract void error(String format, Object... arguments);

    public abstract void error(Marker marker, String msg);

    public abstract void error(Marker marker, String format, Object arg);

    public abstract void error(Marker marker, String format, Object arg1, Object arg2);

    public abstract void error(Marker marker, String msg, Throwable t);

    public abstract void error(Marker marker, String format, Object... arguments);

    @Override // logging.Logger
    public String getName() {
        return this.name;
    }

    public abstract void info(String msg);

    public abstract void info(String format, Object arg);

    public abstract void info(String format, Object arg1, Object arg2);

    public abstract void info(String msg, Throwable t);

    public abstract void info(String format, Object... arguments);

    public abstract void info(Marker marker, String msg);

    public abstract void info(Marker marker, String format, Object arg);

    public abstract void info(Marker marker, String format, Object arg1, Object arg2);

    public abstract void info(Marker marker, String msg, Throwable t);

    public abstract void info(Marker marker, String format, Object... arguments);

    /**
     * Level checks let callers skip building a message that would be discarded; each level has a
     * plain and a Marker form.
     */
    @Override
    public abstract boolean isDebugEnabled();

    public abstract boolean isDebugEnabled(Marker marker);

    public abstract boolean isErrorEnabled();

    public abstract boolean isErrorEnabled(Marker marker);

    public abstract boolean isInfoEnabled();

    public abstract boolean isInfoEnabled(Marker marker);

    @Override
    public abstract boolean isTraceEnabled();

    public abstract boolean isTraceEnabled(Marker marker);

    public abstract boolean isWarnEnabled();

    public abstract boolean isWarnEnabled(Marker marker);

    /**
     * Java serialization calls this after reading the fields, and the returned logger takes the
     * place of the deserialized instance, so only the name carries across.
     */
    public Object readResolve() {
        return LoggerFactory.getLogger(getName());
    }

    @Override
    public abstract void trace(String msg);

    @Override
    public abstract void trace(String format, Object arg);

    @Override
    public abstract void trace(String format, Object arg1, Object arg2);

    public abstract void trace(String msg, Throwable t);

    public abstract void trace(String format, Object... arguments);

    public abstract void trace(Marker marker, String msg);

    public abstract void trace(Marker marker, String format, Object arg);

    public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

    public abstract void trace(Marker marker, String msg, Throwable t);

    public abstract void trace(Marker marker, String format, Object... arguments);

    public abstract void warn(String msg);

    public abstract void warn(String format, Object arg);

    public abstract void warn(String format, Object arg1, Object arg2);

    public abstract void warn(String msg, Throwable t);

    public abstract void warn(String format, Object... arguments);

    public abstract void warn(Marker marker, String msg);

    public abstract void warn(Marker marker, String format, Object arg);

    public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

    public abstract void warn(Marker marker, String msg, Throwable t);

    public abstract void warn(Marker marker, String format, Object... arguments);
}
