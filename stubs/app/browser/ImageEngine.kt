// Stands in for Coil 2's internal EngineInterceptor, the owner of the transformation step
// (mapBitmapDrawable); that step reads none of its members.
package app.browser

class ImageEngine
