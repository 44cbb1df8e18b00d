/*
 * Process-wide event bus on RxJava subjects: register gives each caller its own PublishSubject
 * filed under an event class, post pushes a message to every subject under its exact class, and
 * unregister or clear drop them. The lists sit in one shared map on a lazily created singleton,
 * which also holds a FROM string.
 */
package cn.com.zalnevex.pay.utils.elebus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class EleBusUtils {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile EleBusUtils instance;
    private String FROM;

    private EleBusUtils() {
    }

    public static EleBusUtils getInstance() {
        if (instance == null) {
            synchronized (EleBusUtils.class) {
                if (instance == null) {
                    instance = new EleBusUtils();
                }
            }
        }
        return instance;
    }

    private ConcurrentHashMap<Object ,CopyOnWriteArrayList<Subject>> subjectMapper = new ConcurrentHashMap();

    public <T>Observable<T> register(Class<T> clazz) {
        // putIfAbsent keeps a single list when two first registrations run concurrently.
        CopyOnWriteArrayList<Subject> subjects = subjectMapper.get(clazz);
        if (null == subjects) {
            subjects = new CopyOnWriteArrayList<>();
            CopyOnWriteArrayList<Subject> existing = subjectMapper.putIfAbsent(clazz, subjects);
            if (null != existing) {
                subjects = existing;
            }
        }

        PublishSubject<T> subject = PublishSubject.create();
        subjects.add(subject);
        return subject;
    }

    public <T>void unregister(Class<T> clazz, Observable observable) {
        List subjects = subjectMapper.get(clazz);
        if (null != subjects) {
            // Removal is by equality with the returned subject; once the list empties, the class
            // key is dropped.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(clazz);
            }
        }
    }

    public <T>void unregister(Class<T> clazz) {
        List subjects = subjectMapper.get(clazz);
        if (null != subjects) {
            subjects.clear();
            if (subjects.isEmpty()) {
                subjectMapper.remove(clazz);
            }
        }
    }

    public void post(Object msg) {
        try {
            // Lookup uses the exact runtime class, so subscribers registered for a superclass or
            // interface get nothing; a null msg throws here and is only printed.
            List<Subject> subjects = subjectMapper.get(msg.getClass());
            if (null != subjects && !subjects.isEmpty()) {
                for (Subject subject : subjects) {
                    if (null != subject) {
                        subject.onNext(msg);
                        try {
                            // Each delivery is followed by a 100 ms pause on the posting thread,
                            // so three subscribers block post for about 300 ms.
                            Thread.sleep(100L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        if (subjectMapper.isEmpty()) {
            return;
        }
        subjectMapper.clear();
    }

    public String getFROM() {
        return FROM;
    }

    public void setFROM(String FROM) {
        this.FROM = FROM;
    }
}
