// Stand-in for the AWS SDK for Android (Amazon's services can't be had here): the region the credentials
// are for.
package com.amazonaws.regions;

public enum Regions {
    US_EAST_1
}
