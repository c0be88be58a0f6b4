// Stands for the Parcelable request that a Google Play services RemoteCall sends, under a made-up name.
package app.parcel

typealias ParcelRequest = android.os.Parcelable
