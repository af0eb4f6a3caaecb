/*
 * Package-private interface that declares no methods for implementers.
 */
package com.mivavex.swameka;

interface MediaCallback {

}
