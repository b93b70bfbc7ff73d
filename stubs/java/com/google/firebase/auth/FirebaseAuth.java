// Stand-in for Firebase Authentication, a sign-in service that can't be had here. MainActivity
// only declares a field of this type; nothing calls it.
package com.google.firebase.auth;

public class FirebaseAuth {
}
