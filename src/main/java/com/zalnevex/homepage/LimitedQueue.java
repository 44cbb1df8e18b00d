/*
 * A LinkedList capped at limite: offerFirst drops the tail and add drops the head, so the element
 * at the far end goes. Other insert methods are not capped.
 */
package com.zalnevex.homepage;

import java.util.LinkedList;

public class LimitedQueue<E> extends LinkedList<E> {
    private int limite;
         public LimitedQueue(int limite) {
        this.limite = limite;
        }

         @Override
         public boolean offerFirst(E e) {
        boolean flag = super.offerFirst(e);
        if (size() > limite) {
        this.removeLast();
        }
        return flag;
        }

         @Override
         public boolean add(E object) {
        super.add(object);
        if(size() > limite){
        this.remove();
        }
        return true;
        }
        }
