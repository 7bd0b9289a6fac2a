/*
 * Package-private enum naming the two HTTP verbs, Get and Post.
 */
package com.cyvafen.autopartscustomer.asynctask;

enum HttpRequestMethod {
    Get, Post,
}
